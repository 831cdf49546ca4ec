// Stand-in for AndEngine (2010 layer era): vertices of a rectangle, shared by particles.
package org.anddev.andengine.opengl.vertex;

/**
 * Empty here; AndEngine's buffers the rectangle's vertices.
 */
public class RectangleVertexBuffer {
}
