/*
 * Makes the shared Android startup class available in this package, adding no members or behavior
 * of its own.
 */
package com.dranolia.michaelis.orthography.guide;

public class Startup extends com.dranolia.michaelis.android.Startup {}
