/*
 * Holds a user's login authorization plus two entity vectors, reading and writing them by field
 * name in the same order, and keys the user by its login string.
 */
package unnamed;

import java.io.IOException;

public class SharingUser extends NamedVersionable {

	private LoginAuthorization loginAuthorization;

	private BasicEntityVector sharedArchives;

	private BasicEntityVector locations;

	/**
	 * Throws NullPointerException if loginAuthorization was never read or copied in.
	 */
	public final String getKey( ) {
		return loginAuthorization.login;
	}

	public final void readFields( ArchiveReader r ) throws IOException,
			ParseFormatException, ArchiveException, ValidationException {
		super.readFields( r );
		loginAuthorization = (LoginAuthorization)r.readEntity( "loginAuthorization" );
		// The archive name differs from the field name; reading and writing must use the same
		// string.
		sharedArchives = (BasicEntityVector)r.readEntity( "juveSharedArchives" );
		locations = (BasicEntityVector) r.readEntity( "locations" );
	}

	public final void writeFields( DataWriter w ) throws IOException,
			ArchiveException, ValidationException {
		super.writeFields( w );
		w.writeObject( "loginAuthorization", loginAuthorization );
		w.writeObject( "juveSharedArchives", sharedArchives );
		w.writeObject( "locations", locations );
	}

	public final void copyFrom( Entity e ) {
		super.copyFrom( e );
		// A non-SharingUser argument fails this cast with ClassCastException; the fields below
		// take the source's references directly.
		SharingUser aux = (SharingUser) e;
		loginAuthorization = aux.loginAuthorization;
		sharedArchives = aux.sharedArchives;
		locations = aux.locations;
	}

	public final Object clone( ) throws CloneException {
		SharingUser clone = (SharingUser) super.clone( );
		
		// Null fields are skipped so no method is called on them.
		if( loginAuthorization != null )
			clone.loginAuthorization = (LoginAuthorization)loginAuthorization.copy( );

		if( sharedArchives != null )
			clone.sharedArchives = (BasicEntityVector) sharedArchives.cloneVector( );

		if( locations != null )
			clone.locations = (BasicEntityVector) locations.cloneVector( );

		return clone;
	}

	public final String getTypeName( ) {
		return "SharingUser";
	}

}
