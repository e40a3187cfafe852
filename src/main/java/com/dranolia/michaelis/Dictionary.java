package com.dranolia.michaelis;

import java.util.HashMap;
import java.util.Map;

/**
 * A dictionary of the app, known by its numeric id.
 */
public final class Dictionary {

  /** Every dictionary created, by id. */
  private static final Map<Integer, Dictionary> byId = new HashMap<Integer, Dictionary>();

  private final int id;

  public Dictionary(int id) {
    this.id = id;
    byId.put(id, this);
  }

  public int getId() {
    return id;
  }

  /**
   * @return The dictionary with that id, or null if there is none.
   */
  public static Dictionary fromId(int id) {
    return byId.get(id);
  }
}
