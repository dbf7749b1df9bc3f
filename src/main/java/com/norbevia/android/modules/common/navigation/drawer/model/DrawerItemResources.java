/*
 * Holds a drawer entry's label and icon resource ids. Any id not passed to a constructor stays 0,
 * and with no setters the ids never change once an object is built.
 */
package com.norbevia.android.modules.common.navigation.drawer.model;

public class DrawerItemResources {
  
  private int labelResId;
  private int iconResId;
  
  public DrawerItemResources() {
  }
  
  public DrawerItemResources(int labelResId) {
      this.labelResId = labelResId;
  }
  
  public DrawerItemResources(int labelResId, int iconResId) {
    this.labelResId = labelResId;
    this.iconResId = iconResId;
  }
  
  public int getIconResId() {
    return iconResId;
  }

  public int getLabelResId() {
    return labelResId;
  }
}
