package un.asyprd.summarydeclaration;

/**
 * Marks the classes of the Summary Declaration document.
 */
public interface C_SummaryDeclaration {
}
