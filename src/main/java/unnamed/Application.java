/*
 * Holds an application definition: a procedure string, tables of entity descriptors, commands,
 * users and service descriptors, a user role container and an optional resource manager. clone and
 * copyFrom give the target its own copy of each collection. readFields and writeFields move the
 * fields through an archive in the same fixed order, after the base class's fields.
 */
package unnamed;

import java.io.IOException;

/**
 * Application definition holding entity descriptors, commands, users,
 * user roles, service descriptors and a resource manager.
 */
public final class				Application extends ObjectId
{	private String 			procedure;
	private EntityTable		entityDescriptors = new EntityTable ();
	private EntityTable		commands = new EntityTable ();
	private EntityTable		users = new EntityTable ();
	private UserRoleContainer roles = new UserRoleContainer ();
	private EntityTable		serviceDescriptors = new EntityTable ();
	private ResourceManager 	resourceManager = null;
		
	public							Application ()
	{	commands = new EntityTable ();
		users    = new EntityTable ();
		roles    = new UserRoleContainer ();
		entityDescriptors = new EntityTable ();
	}
	
	/**
	 * Starts from super.clone and then replaces each collection reference with a copy, so the
	 * duplicate does not hold the original's tables or role container.
	 */
	public final Object		clone ()
	throws CloneException
	{	final Application duplicate = (Application) super.clone ();
		duplicate.entityDescriptors = (EntityTable) entityDescriptors.copy ();
		duplicate.commands = (EntityTable) commands.copy ();
		duplicate.users	 = (EntityTable) users.copy();
		duplicate.roles	 = (UserRoleContainer) roles.cloneVector ();
		duplicate.serviceDescriptors = (EntityTable) serviceDescriptors.copy ();
		// resourceManager starts as null and readFields may leave it null; in that case the
		// duplicate keeps whatever super.clone gave it.
		if (resourceManager != null)
			duplicate.resourceManager = (ResourceManager) resourceManager.clone ();
		return duplicate;
	}
	
	public final String		getTypeName ()
	{	return "JuveApplication";
	}
	
	/**
	 * Reads the base fields first and then each named entry in the same order writeFields writes
	 * them.
	 */
	public final void		readFields (final ArchiveReader pp) throws IOException, ParseFormatException, ArchiveException, ValidationException
	{	super.readFields (pp);
		procedure 			= pp.readString ("Procedure");
		entityDescriptors   = (EntityTable) pp.readEntity ("EntityDescriptors");
		commands 			= (EntityTable) pp.readEntity ("Commands");
		users	 			= (EntityTable) pp.readEntity ("Users");
		roles	 			= (UserRoleContainer) pp.readEntity ("UserRoles");
		serviceDescriptors 	= (EntityTable) pp.readEntity ("ServiceDescriptors");
		resourceManager 	= (ResourceManager) pp.readEntity ("ResourceManager");
	}
	
	/**
	 * Write order must stay in step with readFields; the procedure is written without a name,
	 * unlike the other entries.
	 */
	public final void		writeFields (final DataWriter ps) throws IOException, ArchiveException, ValidationException
	{	super.writeFields (ps);
		ps.writeString (procedure);
		ps.writeEntity ("EntityDescriptors", entityDescriptors);
		ps.writeEntity ("Commands", commands);
		ps.writeEntity ("Users", users);
		ps.writeEntity ("UserRoles", roles);
		ps.writeEntity ("ServiceDescriptors", serviceDescriptors);
		ps.writeEntity ("ResourceManager", resourceManager);
	}
	
	/**
	 * Passes the operation only to the base class; none of the tables or the role container
	 * receive it here.
	 */
	protected final void 	onAccept (final EntityOperation context)
	{	super.onAccept (context);
	}
	
	public final void		copyFrom (final Entity exemplar)
	{	super.copyFrom (exemplar);
		// The cast throws ClassCastException if exemplar is not an Application.
		final Application e = (Application) exemplar;
		procedure 	= e.procedure;
		entityDescriptors = (EntityTable) e.entityDescriptors.copy ();
		commands	= (EntityTable) e.commands.copy ();
		users	 	= (EntityTable) e.users.copy ();
		// A CloneException is ignored. If cloneVector fails, roles and resourceManager keep their
		// previous values. If only resourceManager.clone fails, roles is already replaced.
		try
		{	roles	= (UserRoleContainer) e.roles.cloneVector ();
			resourceManager = e.resourceManager == null ? null : (ResourceManager) e.resourceManager.clone ();
		}
		catch (final CloneException ce)
		{}
		// Placed after the try block, so the service descriptors are copied even when cloning
		// fails.
		serviceDescriptors = (EntityTable) e.serviceDescriptors.copy ();
	}
}
