/*
 * Holds a login name and password and stores them as an XML node. load and save handle the
 * parent's data first and then the login followed by the password, in the same order.
 */
package unnamed;

import java.io.IOException;

public class LoginAuthorization
        extends XmlNode {

    public String login;
    /**
     * Kept as a char array.
     */
    private char[] password;

    public LoginAuthorization() {
        this.password = null;
    }

    public LoginAuthorization(final LoginAuthorization other) {
        login = other.login;
        // The copy refers to the same char array, so changing its contents affects both objects.
        password = other.password;
    }

    public final String getTypeName() {
        return "LoginAuthorization";
    }

    @Override
    public final void load(ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException {
        super.load(in);
        login = in.readString("Login");
        password = in.readChars("Password");
    }

    @Override
    public final void save(DataWriter out) throws IOException, ArchiveException, ValidationException {
        super.save(out);
        out.writeString(login);
        out.writeObject("Password", password);
    }
}
