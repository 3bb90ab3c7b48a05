// Stand-in for outside code: one search condition (attribute, operator, operand).
package com.lanvebex.PPRNBbase.query;

public class PPRCriteriaCondition
{
  private String _operand;

  public String getOperand() { return _operand; }
}
