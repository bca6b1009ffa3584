package un.asyprd.linetransaction;

/**
 * Marks the classes of the Line Transaction document.
 */
public interface C_LineTransaction {
}
