/*
 * Maps a JavaFX point to a rectangle placed around, above or below it.
 */
package app.zennovan;

import javafx.geometry.Point2D;
import javafx.geometry.Rectangle2D;

public interface PointBoundsMapper {

    public Rectangle2D rectAround(Point2D point);
    
    public Rectangle2D rectAbove(Point2D point);

    public Rectangle2D rectBelow(Point2D point);
}
