package com.s1.stats.source;

/**
 * Where the game was started from; the splash creates one as it starts.
 */
public class StartSource {
}
