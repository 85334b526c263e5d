/*
 * Task entity carrying text fields, a performed time, a planned timestamp, a status, user and role
 * references, and three flags. readFields and writeFields handle these after the parent's fields
 * in one fixed sequence. clone and copyFrom clone each non-null object reference instead of
 * sharing it, while strings are assigned as they are.
 */
package unnamed;

import java.io.IOException;

public final class UserTask extends TaskBase {
	
	private String taskDescription;
	private String workDoneReport;
	private String context;
	private String context2;
	private TimeRecord performedAt;
	private AbstractTimestampSpecifier plannedAt;
	private TaskStatus taskStatus;
	private User performedBy;
	private User plannedUser;
	private UserRole plannedRole;
	private User excludedUser;
	private boolean manualStatusChangeAllowed;
	/**
	 * Both flags start true for a new task, and readFields overwrites them with the stored values.
	 */
	private boolean loadAutomatic = true;
	private boolean loadManual = true;
	
	public final String getTypeName() {
		return "UserTask";	// NON-NLS
	}
	
	public final void readFields(ArchiveReader reader) throws IOException,ParseFormatException,ArchiveException,ValidationException {
		// Fields are read in the same sequence writeFields writes them. writeFields passes no
		// names for the strings and booleans, so keep both methods in step when adding or moving a
		// field.
		super.readFields(reader);
		this.taskDescription = reader.readString("taskDescription");
		this.workDoneReport = reader.readString("workDoneReport");
		this.context = reader.readString("context");	// NON-NLS
		this.context2 = reader.readString("context2");	// NON-NLS
		// The performed time goes through TimeRecord's own helper rather than readEntity, matching
		// TimeRecord.writeTime in writeFields.
		this.performedAt = TimeRecord.readTime(reader, "performedAt");	// NON-NLS
		// Each cast throws ClassCastException if the stored entity has a different type.
		this.plannedAt = (AbstractTimestampSpecifier)reader.readEntity("plannedAt");	// NON-NLS
		this.taskStatus = (TaskStatus)reader.readEntity("taskStatus");	// NON-NLS
		this.performedBy = (User)reader.readEntity("performedBy");	// NON-NLS
		this.plannedUser = (User)reader.readEntity("plannedUser");	// NON-NLS
		this.plannedRole = (UserRole)reader.readEntity("plannedRole");	// NON-NLS
		this.excludedUser = (User)reader.readEntity("excludedUser");	// NON-NLS
		this.manualStatusChangeAllowed=reader.readBoolean("manualStatusChangeAllowed");	// NON-NLS
		this.loadAutomatic = reader.readBoolean("loadAutomatic");	// NON-NLS
		this.loadManual = reader.readBoolean("loadManual");	// NON-NLS
	}
	
	public final void writeFields(DataWriter writer) throws IOException,ArchiveException,ValidationException {
		super.writeFields(writer);
		writer.writeString(taskDescription);
		writer.writeString(workDoneReport);
		writer.writeString(context);
		writer.writeString(context2);
		TimeRecord.writeTime(writer, "performedAt", performedAt);	// NON-NLS
		writer.writeEntity("plannedAt",plannedAt);	// NON-NLS
		writer.writeEntity("taskStatus",taskStatus);	// NON-NLS
		writer.writeEntity("performedBy",performedBy);	// NON-NLS
		writer.writeEntity("plannedUser",plannedUser);	// NON-NLS
		writer.writeEntity("plannedRole",plannedRole);	// NON-NLS
		writer.writeEntity("excludedUser",excludedUser);	// NON-NLS
		writer.writeBoolean(manualStatusChangeAllowed);
		writer.writeBoolean(loadAutomatic);
		writer.writeBoolean(loadManual);
	}
	
	public final Object clone() throws CloneException {
		UserTask copy=(UserTask) super.clone();
		copy.taskDescription = this.taskDescription;
		copy.workDoneReport = this.workDoneReport;
		copy.context = this.context;
		copy.context2 = this.context2;
		// Only non-null references are cloned, and each is cast back to its field type.
		if(performedAt != null) copy.performedAt = (TimeRecord) performedAt.clone();
		if(plannedAt != null) copy.plannedAt = (AbstractTimestampSpecifier) plannedAt.clone();
		if(taskStatus != null) copy.taskStatus = (TaskStatus) taskStatus.clone();
		if(performedBy != null) copy.performedBy = (User) performedBy.clone();
		if(plannedUser != null) copy.plannedUser = (User) plannedUser.clone();
		if(plannedRole != null) copy.plannedRole = (UserRole) plannedRole.clone();
		if(excludedUser != null) copy.excludedUser = (User) excludedUser.clone();
		return copy;
	}
	
	public final void copyFrom(Entity other){
		super.copyFrom(other);
		// Throws ClassCastException if other is not a UserTask.
		UserTask source = (UserTask)other;
		this.taskDescription = source.taskDescription;
		this.workDoneReport = source.workDoneReport;
		this.context = source.context;
		this.context2 = source.context2;
		// The flags are copied here as well as the strings, so the target takes all the source's
		// plain values.
		this.manualStatusChangeAllowed = source.manualStatusChangeAllowed;
		this.loadAutomatic = source.loadAutomatic;
		this.loadManual = source.loadManual;
		// Unlike clone, a null in the source sets the target's field to null here, so references
		// the target held are dropped.
		try {
			this.performedAt = source.performedAt == null ? null : (TimeRecord) source.performedAt.clone();
			this.plannedAt = source.plannedAt == null ? null : (AbstractTimestampSpecifier) source.plannedAt.clone();
			this.taskStatus = source.taskStatus == null ? null : (TaskStatus) source.taskStatus.clone();
			this.performedBy = source.performedBy == null ? null : (User) source.performedBy.clone();
			this.plannedUser = source.plannedUser == null ? null : (User) source.plannedUser.clone();
			this.plannedRole = source.plannedRole == null ? null : (UserRole) source.plannedRole.clone();
			this.excludedUser = source.excludedUser == null ? null : (User) source.excludedUser.clone();
		} catch (CloneException e) {
			// CloneException is rethrown unchecked because copyFrom declares no checked
			// exceptions. Fields assigned before the failure keep their new values.
			throw new IllegalStateException(new StringBuffer("clone not supported").append(" ").append(e.getMessage()).toString());	// NON-NLS
		}
	}
}
