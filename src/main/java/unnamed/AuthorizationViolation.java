package unnamed;

/**
 * Reports an action refused to a user.
 */
public final class AuthorizationViolation extends Violation {
	public AuthorizationViolation(String userName, String action, long permission) {
	}

	public final String getTypeName() {
		return "AuthorizationViolation";
	}
}
