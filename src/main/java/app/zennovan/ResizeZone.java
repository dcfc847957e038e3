package app.zennovan;

/**
 * Simple enum to let us know what edge of a rectangle we're trying to
 * resize.
 */
public enum ResizeZone {
    /**
     * The eight edge values name the side or corner being dragged.
     */
    IN_RECTANGLE,
    OUT_OF_RECTANGLE,
    NORTH_EDGE, NORTHEAST_EDGE,
    EAST_EDGE, SOUTHEAST_EDGE,
    SOUTH_EDGE, SOUTHWEST_EDGE,
    WEST_EDGE,  NORTHWEST_EDGE,
}
