// Stand-in for outside code: one search condition (attribute, operator, operand).
package com.lanvebex.PPRNBbase.query;

public class PPRCriteriaCondition
{
  private String _attribute;
  private String _operator;
  private String _operand;

  public PPRCriteriaCondition(String iAttribute, String iOperator, String iOperand)
  {
    _attribute = iAttribute;
    _operator = iOperator;
    _operand = iOperand;
  }

  public String getAttribute() { return _attribute; }
  public String getOperator() { return _operator; }
  public String getOperand() { return _operand; }
}
