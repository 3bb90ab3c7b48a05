/*
 * Keeps a set of checked objects in a Hashtable that maps each object to itself, so an object
 * counts as checked exactly when a lookup on it returns non-null. Callers check, uncheck, toggle
 * or clear objects and read back either the count or a fresh Vector of the checked objects.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CATTableItem {
   private Hashtable _objects = new Hashtable();
   
   /**
    * Hashtable rejects null keys, so passing null here or to the other per-object methods throws
    * NullPointerException.
    */
   public final boolean isChecked(Object objectToCheck) {
      return _objects.get (objectToCheck)!= null;
   }
   
   public final void check(Object objectToCheck) {
      // The guard only skips re-putting an object that is already present; a duplicate check
      // leaves the set unchanged.
      if (_objects. get(objectToCheck) == null) {
         _objects. put(objectToCheck, objectToCheck);
      }
   }
   
   public final void uncheck(Object objectToUncheck) {
      _objects.remove(objectToUncheck);
   }
   
   public final void uncheckAll() {
      // Replaces the table instead of clearing it, so the count drops to zero at once.
      _objects = new Hashtable();
   }
   
   public final void switchCheckedState(Object objectToSwitch) {
      if (_objects. get(objectToSwitch) == null) {
         _objects. put(objectToSwitch, objectToSwitch);
      }
      else {
         _objects.remove(objectToSwitch);
      }
   }
   
   //
   // Query methods
   // -------------
   //
   public final int getNbCheckedElements() {
      return _objects.size();
   }
   
   public final Vector getCheckedElements() {
      // Order follows the hash table's enumeration, not the order in which objects were checked.
      Enumeration e = _objects.keys();
      Vector result = new Vector();
      while (e.hasMoreElements()) {
         result.addElement(e.nextElement());
      }
      return result;
   }


}
