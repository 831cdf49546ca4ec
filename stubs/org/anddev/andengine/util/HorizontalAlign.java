// Stand-in for AndEngine (2010 layer era): text alignment.
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT;
}
