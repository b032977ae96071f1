package touch;

/**
 * Marker for the touch-effect types (com.taldevo.toucheffectsmodule.types); it has no members.
 */
public interface TouchEffectsType {
}
