// Stand-in for outside code: a text input; sends "change" when its text is changed by the user.
package com.lanvebex.catjdialog;

public class CATTextField extends CATDialog
{
  private String _text = "";

  public CATTextField(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }

  public void setText(String iText)
  {
    _text = iText;
  }

  public String getText()
  {
    return _text;
  }
}
