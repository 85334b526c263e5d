/*
 * A Term subtype for account status whose static block builds three statuses, ids 1 to 3, each
 * with the same name and description.
 */
package unnamed;

public final class UserAccountStatus
    extends Term {
    // the statuses are only constructed here, no reference is kept
    static {
        new UserAccountStatus(1L, "Account Enabled", "Account Enabled");
        new UserAccountStatus(2L, "Account Disabled", "Account Disabled");
        new UserAccountStatus(3L, "Account Deactivated", "Account Deactivated");
    }

    /**
     * Being private, statuses can be created only inside this class.
     */
    private UserAccountStatus(long id, String name, String description) {
        super(id, name, description);
    }

    public final String getTypeName() {
        return "UserAccountStatus";
    }

}
