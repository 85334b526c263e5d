package unnamed;

public final class UserRoleContainer extends TermVector {
	public final String getTypeName() {
		return "UserRoleContainer";
	}	
}
