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
	
	public final Object		clone ()
	throws CloneException
	{	final Application duplicate = (Application) super.clone ();
		duplicate.entityDescriptors = (EntityTable) entityDescriptors.copy ();
		duplicate.commands = (EntityTable) commands.copy ();
		duplicate.users	 = (EntityTable) users.copy();
		duplicate.roles	 = (UserRoleContainer) roles.cloneVector ();
		duplicate.serviceDescriptors = (EntityTable) serviceDescriptors.copy ();
		if (resourceManager != null)
			duplicate.resourceManager = (ResourceManager) resourceManager.clone ();
		return duplicate;
	}
	
	public final String		getTypeName ()
	{	return "JuveApplication";
	}
	
	public final void		readFields (final ArchiveReader in) throws IOException, ParseFormatException, ArchiveException, ValidationException
	{	super.readFields (in);
		procedure 			= in.readString ("Procedure");
		entityDescriptors   = (EntityTable) in.readEntity ("EntityDescriptors");
		commands 			= (EntityTable) in.readEntity ("Commands");
		users	 			= (EntityTable) in.readEntity ("Users");
		roles	 			= (UserRoleContainer) in.readEntity ("UserRoles");
		serviceDescriptors 	= (EntityTable) in.readEntity ("ServiceDescriptors");
		resourceManager 	= (ResourceManager) in.readEntity ("ResourceManager");
	}
	
	public final void		writeFields (final DataWriter out) throws IOException, ArchiveException, ValidationException
	{	super.writeFields (out);
		out.writeString (procedure);
		out.writeEntity ("EntityDescriptors", entityDescriptors);
		out.writeEntity ("Commands", commands);
		out.writeEntity ("Users", users);
		out.writeEntity ("UserRoles", roles);
		out.writeEntity ("ServiceDescriptors", serviceDescriptors);
		out.writeEntity ("ResourceManager", resourceManager);
	}
	
	protected final void 	onAccept (final EntityOperation context)
	{	super.onAccept (context);
	}
	
	public final void		copyFrom (final Entity exemplar)
	{	super.copyFrom (exemplar);
		final Application e = (Application) exemplar;
		procedure 	= e.procedure;
		entityDescriptors = (EntityTable) e.entityDescriptors.copy ();
		commands	= (EntityTable) e.commands.copy ();
		users	 	= (EntityTable) e.users.copy ();
		try
		{	roles	= (UserRoleContainer) e.roles.cloneVector ();
			resourceManager = e.resourceManager == null ? null : (ResourceManager) e.resourceManager.clone ();
		}
		catch (final CloneException ce)
		{}
		serviceDescriptors = (EntityTable) e.serviceDescriptors.copy ();
	}
}
