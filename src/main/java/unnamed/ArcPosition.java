/*
 * Four arc placements, each with an int code. fromCode maps a code back to its constant, and an
 * unknown code such as 7 gives ARC_LEFT.
 */
package unnamed;

public enum ArcPosition {
    ARC_LEFT(0),
    ARC_RIGHT(1),
    ARC_TOP_LEFT(2),
    ARC_TOP_RIGHT(3);

    int code;
    ArcPosition(int code) {
        this.code = code;
    }

    public static ArcPosition fromCode(int code) {
        for (ArcPosition position : values()) {
            if (position.code == code) {
                return position;
            }
        }
        return ARC_LEFT;
    }
}
