package un.asyprd.daybook;

/**
 * Marks the classes of the Daybook document.
 */
public interface C_Daybook {
}
