package com.dranolia.michaelis;

/**
 * A bookmarked word in a dictionary.
 */
public class WordBookmark implements Cloneable {

  /** Dictionary this came from. */
  private Dictionary dictionary = null;
  /** Word stored. */
  private String word = null;
  private String sourceText = null;
  private String translation = null;
  private String note = null;
  private int position = 0;
  private boolean pinned = false;
  private boolean fullForm = false;


  /**
   * Builds a copy by formatting the fields into a key and parsing it back.
   * @return The copy, or null if the key could not be parsed.
   */
  @Override
  public Object clone() {
    String key[] = String.format(
        "",
        dictionary.getId(),
        word,
        position,
        pinned ? 'G' : 'S',
        fullForm ? 'F' : 'N').split("");

    if (key.length != 5) {
      return null;
    }

    return new WordBookmark(
        Dictionary.fromId(Integer.parseInt(key[0])),
        key[1],
        Integer.parseInt(key[2]),
        "".equals(key[3]),
        "".equals(key[4]));
  }


  private WordBookmark(Dictionary dict, String word, int position, boolean pinned, boolean full) {
    dictionary = dict;
    this.word = word;
    this.position = position;
    this.pinned = pinned;
    this.fullForm = full;
  }

  @Override
  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }

    if (that == this) {
      return true;
    }

    if (!(that instanceof WordBookmark)) {
      return false;
    }

    WordBookmark o = (WordBookmark) that;
    if ((o.dictionary == this.dictionary) &&
        (this.word.equals(o.word)) &&
        (this.pinned == o.pinned)) {
      return true;
    } else {
      return false;
    }
  }

}
