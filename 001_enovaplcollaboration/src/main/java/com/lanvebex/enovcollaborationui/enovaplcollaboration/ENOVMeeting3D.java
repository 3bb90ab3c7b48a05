package com.lanvebex.enovcollaborationui.enovaplcollaboration;

import com.lanvebex.catjdialog.CAT3DViewer;
import com.lanvebex.catjdialog.CATDialog;

public class ENOVMeeting3D extends CAT3DViewer {

  public ENOVMeeting3D(CATDialog parent, String name) {
    super(parent,name);
  }

  protected String getExtensionClass(String name, String idiom) {
    // Builds the extension class name from the package, then idiom, then the last
    // dot-separated part of name plus "_" and idiom. For example, name "a.b.Foo"
    // with "X" gives "...enovaplcollaboration.X.Foo_X". A name with no dot is used whole.
    return "com.lanvebex.enovcollaborationui.enovaplcollaboration." + idiom + "." + name.substring(name.lastIndexOf('.') + 1) + "_" + idiom;
  }

  public void setToolbarVisible(boolean toolbarVisible) {
    _toolbar = toolbarVisible;
  }

  public boolean getToolbarVisible() {
    return _toolbar;
  }

  public void setToolbarLabel(boolean toolbarLabel) {
    _toolbarLabel = toolbarLabel;
  }

  public boolean getToolbarLabel() {
    return _toolbarLabel;
  }

  public void setViewMode(int viewMode) {
    _viewMode = viewMode;
  }

  public int getViewMode() {
    return _viewMode;
  }

  public static final int WireFrame = 1;
  public static final int Shading = 3;
  public static final int ShadingWithEdges = 4;
  public static final int ShadingWithEdgesAndHiddenEdges = 5;
  public static final int Texture = 7;
  public static final int TextureWithEdges = 8;

  public void setViewPoint(double[][] viewPoint) {
    // Keeps the caller's array itself, so later changes to it show through getViewPoint.
    _viewPoint = viewPoint;
  }

  public double[][] getViewPoint() {
    return _viewPoint;
  }

  public void setMeetingID(String id) {
    _meetingID = id;
  }

  public String getMeetingID() {
    return _meetingID;
  }

  private boolean _toolbar = true;
  private boolean _toolbarLabel = false;
  /**
   * Starts in ShadingWithEdges (4). It is one of the mode constants above.
   */
  private int _viewMode = ShadingWithEdges;
  private double[][] _viewPoint = null;
  private String _meetingID;
}
