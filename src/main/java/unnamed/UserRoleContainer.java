/*
 * Entity vector that reports UserRoleContainer as its type name.
 */
package unnamed;

public final class UserRoleContainer extends StandardEntityVector {
	public final String getTypeName() {
		return "UserRoleContainer";
	}	
}
