/*
 * A serializable holder for saved items, starting with an empty list.
 */
package app.browser;

import java.io.Serializable;
import java.util.ArrayList;

public final class SavedPages implements Serializable {
  public ArrayList items;

  public SavedPages() {
    this.items = new ArrayList();
  }
}
