package com.dranolia.michaelis;

/**
 * Flags describing a dictionary section.
 */
public final class DictionaryFlags {
    // Flags supported on a section.
    boolean hasAudio;
    boolean hasImages;
    boolean hasVideo;
}
