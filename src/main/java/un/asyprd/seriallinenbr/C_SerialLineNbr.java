package un.asyprd.seriallinenbr;

/**
 * Marks the classes of the Serial Line Numbering document.
 */
public interface C_SerialLineNbr {
}
