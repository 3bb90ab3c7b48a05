// Stand-in for outside code: one search condition (attribute, operator, operand).
package com.lanvebex.PPRNBbase.query;

public class PPRCriteriaCondition
{
  private String _attribute;
  private String _operand;

  public PPRCriteriaCondition(String iAttribute, String iOperator, String iOperand)
  {
    _attribute = iAttribute;
    _operand = iOperand;
  }

  public String getAttribute() { return _attribute; }
  public String getOperand() { return _operand; }
}
