package unnamed;

import java.io.IOException;

public class SharingUser extends NamedVersionable {

	private LoginAuthorization loginAuthorization;

	private BasicEntityVector sharedArchives;

	private BasicEntityVector locations;

	public final String getKey( ) {
		return loginAuthorization.login;
	}

	public final void readFields( ArchiveReader reader ) throws IOException,
			ParseFormatException, ArchiveException, ValidationException {
		super.readFields( reader );
		loginAuthorization = (LoginAuthorization)reader.readEntity( "loginAuthorization" );
		sharedArchives = (BasicEntityVector)reader.readEntity( "juveSharedArchives" );
		locations = (BasicEntityVector) reader.readEntity( "locations" );
	}

	public final void writeFields( DataWriter writer ) throws IOException,
			ArchiveException, ValidationException {
		super.writeFields( writer );
		writer.writeObject( "loginAuthorization", loginAuthorization );
		writer.writeObject( "juveSharedArchives", sharedArchives );
		writer.writeObject( "locations", locations );
	}

	public final void copyFrom( Entity other ) {
		super.copyFrom( other );
		SharingUser source = (SharingUser) other;
		loginAuthorization = source.loginAuthorization;
		sharedArchives = source.sharedArchives;
		locations = source.locations;
	}

	public final Object clone( ) throws CloneException {
		SharingUser clone = (SharingUser) super.clone( );
		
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
