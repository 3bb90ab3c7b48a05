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

  /** What a user edit does: keeps the text and, if it differs, sends "change". */
  public void type(String iText)
  {
    boolean changed = _text == null ? iText != null : !_text.equals(iText);
    _text = iText;
    if (changed) sendNotification(new CATNotification("change"));
  }
}
