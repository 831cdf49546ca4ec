// Stand-in for AndEngine (2010 layer era): gives new particles an acceleration. The game only
// declares a field of this type, so it holds nothing.
package org.anddev.andengine.entity.particle.modifier;

public class AccelerationInitializer {
}
