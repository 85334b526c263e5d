/*
 * A user entity with login, roles, profile, status, language, activities and a nested Person.
 * While usePerson is true, which the shown code never changes, the base entity's database id and
 * serialized base fields come from that Person. commit, abort and onAccept pass their work on to
 * the person, and for commit and onAccept also to the roles. readFields and writeFields must keep
 * the same entry order.
 */
package unnamed;

import java.io.IOException;

/**
 * User entity whose base entity fields are kept in a nested person
 * while usePerson is set.
 */
public final class	User extends StandardEntity
{	private boolean				usePerson = true;
	private LoginAuthorization	loginAuthorization = new LoginAuthorization ();
	private UserRoleContainer	roles = new UserRoleContainer ();
	private UserProfile			userProfile = new UserProfile ();
	private UserAccountStatus	status;
	private ClientLanguage		clientLanguage;
	private Person				person = new Person ();
	private DatedEntityVector 	activities = new DatedEntityVector ();
	
	/**
	 * Stores the id on the base entity and mirrors it into the person, creating one if needed.
	 */
	public final void setDbId (final long dbId)
	{	super.setDbId (dbId);
		if (usePerson)
		{	if (person == null)
				person = new Person ();
			person.setDbId (dbId);
		}
	}
	
	/**
	 * While usePerson is set, the person's id is returned and the base value is ignored.
	 */
	public final long getDbId ()
	{	if (usePerson)
			return person.getDbId ();
		else
			return super.getDbId ();
	}
		
	/**
	 * States 1 and 4 skip the commit entirely; in any other state, the base entity, the person and
	 * any roles are committed.
	 */
	public final void commit ()
	{	final byte state = getState ();
		if (state != 1 && state != 4)
		{	super.commit ();
			person.commit ();
			if (roles != null)
				roles.commitAll ();
		}
	}
	
	public final String getKey ()
	{	return loginAuthorization.login;
	}

	public final String getTypeName ()
	{	return "User";
	}
	
	/**
	 * The person is written in place of the base fields, after receiving this user's state. It is
	 * written again as a named entry only when usePerson is false.
	 */
	public final void writeFields (final DataWriter ps) throws IOException, ArchiveException, ValidationException
	{	if (usePerson)
		{	person.setState (getState ());
			person.writeFields (ps);
		}
		else
			super.writeFields (ps);
		ps.writeEntity ("LoginAuthorization", loginAuthorization);
		ps.writeEntity ("Roles", roles);
		ps.writeEntity ("UserProfile", userProfile);
		ps.writeEntity ("Status", status);
		ps.writeEntity ("ClientAppliLanguage", clientLanguage);
		if (!usePerson)
			ps.writeEntity ("Person", person);
		ps.writeEntity ("UserActivities", activities);
	}

	/**
	 * Reads a new Person in place of the base fields, gives it this user's id, then copies the
	 * base fields from it.
	 */
	public final void readFields (final ArchiveReader pp) throws IOException, ParseFormatException, ArchiveException, ValidationException
	{	if (usePerson)
		{	person = new Person ();
			person.readFields (pp);
			person.setId (getId ());
			super.copyFrom (person);
		}
		else
			super.readFields (pp);
		loginAuthorization	= (LoginAuthorization) pp.readEntity ("LoginAuthorization");
		roles 				= (UserRoleContainer) pp.readEntity ("Roles");
		userProfile			= (UserProfile) pp.readEntity ("UserProfile");
		status				= (UserAccountStatus) pp.readEntity ("Status");
		clientLanguage		= (ClientLanguage) pp.readEntity ("ClientAppliLanguage");
		if (!usePerson)
			person			= (Person) pp.readEntity ("Person");
		activities			= (DatedEntityVector) pp.readEntity ("UserActivities");
	}

	/**
	 * roles must not be null here, unlike in commit and clone, which check for null.
	 */
	protected final void onAccept (final EntityOperation operation)
	{	super.onAccept (operation);
		person.accept (operation);
		roles.accept (operation);
	}

	public final Object clone () throws CloneException
	{	final User duplicate = (User) super.clone ();
		duplicate.loginAuthorization = (LoginAuthorization) loginAuthorization.duplicate ();
		if (roles != null)
			duplicate.roles = (UserRoleContainer) roles.cloneVector ();
		duplicate.userProfile = (UserProfile) userProfile.duplicate ();
		// status and clientLanguage are shared with the duplicate, not copied.
		duplicate.status	  = status;
		if (person != null)
			duplicate.person = (Person) person.clone ();
		duplicate.activities = (DatedEntityVector) activities.cloneVector ();
		duplicate.clientLanguage = clientLanguage;
		return duplicate;
	}
	
	/**
	 * Only loginAuthorization is newly built. Roles, profile, person and activities become the
	 * same objects as the other user's, so later changes to them affect both.
	 */
	public final void copyFrom (final Entity entity)
	{	super.copyFrom (entity);
		final User other = (User) entity;
		loginAuthorization 	= new LoginAuthorization (other.loginAuthorization);
		roles 				= other.roles;
		userProfile			= other.userProfile;
		status				= other.status;
		person 				= other.person;
		activities 			= other.activities;
		clientLanguage		= other.clientLanguage;
	}
	
	/**
	 * Example: firstName "X" and lastName "Y" give "X Y"; a null lastName with firstName "X" gives
	 * "X " with a trailing space.
	 */
	public final String toString ()
	{	String first = "";
		if (person.firstName != null)
			first +=  person.firstName + " ";
		return first + ((person.lastName != null)? person.lastName : "");
	}
	
	public final void abort ()
	{	super.abort ();
		person.abort ();
	}
}
