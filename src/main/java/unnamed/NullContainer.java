/*
 * Declares no members of its own, so all behaviour comes from ContainerBase.
 */
package unnamed;

public final class NullContainer extends ContainerBase {
}
