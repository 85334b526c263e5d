/*
 * Entity that carries a one-byte lifecycle state and a second persisted byte. transition applies
 * the allowed state changes, and commit settles the state after changes. Both bytes travel with
 * the parent's fields through readFields, writeFields, copyFrom and clone.
 */
package unnamed;

import java.io.IOException;

public class EntityStateMachine extends Entity {

	private byte state = 0;
	private byte persistentState = 0;

	public EntityStateMachine() {
		// empty
	}

	public EntityStateMachine(InputSource source) {
		super(source);
	}

	protected void onAccept(EntityOperation operation)
	{
	}

	public final void accept(EntityOperation operation){
		operation.process(this);
		onAccept(operation);
	}
	
	// Applies the requested state change if it is allowed from the current state
	public final boolean transition(byte transition)
	{
		// Rules are tested in order and the first match wins. Any other pair returns false and
		// leaves the state unchanged. For example, state 1 with 3 gives 3, state 0 with 3 gives 4,
		// and state 6 with 1 returns false.
		if (state == 1){
			if(transition == 2) {
				state = 2;
				return true;
			}
		}
		if (state == 1 || 
			state == 2){
			if(transition == 3) {
				state = 3;
				return true;
			}
		}
		
		if (state == 0 ||
			state == 6){
			if(transition == 3) {
				state = 4;
				return true;
			}
		}	
		
		if (state == 0 ||
			state == 4){
			if(transition == 1 || transition == 6) {
				state = 6;
				return true;
			}
		}

		if (state == 1){
			if(transition == 7) {
				state = 7;
				return true;
			}
		}
		
		if (state == 3){
			if(transition == 6 || transition == 2) {
				state = 2;
				return true;
			}
		}

		return false;
	}

	public void commit(){

		// States 0, 2, 6, 7 and 8 settle to 1, states 1 and 4 stay as they are, and 3 becomes 4.
		// Any other value, such as 5 set through setState or readFields, throws
		// IllegalStateException.
		switch (state) {

		case 0:
		case 2:
		case 6:
		case 7:
		case 8:
			state = 1;
			break;

		case 1:
		case 4:
			break;

		case 3:
			state = 4;
			break;

		default: throw new IllegalStateException(new StringBuffer("While commiting entity has illegal state").append(": ").append(this.state).toString());	// NON-NLS
		}
	}

	public void abort(){
		// Tries transition 3: from 1 or 2 it yields 3, and from 0 or 6 it yields 4. From any other
		// state nothing changes, and the false result is dropped.
		transition((byte) 3);
	}

	public final void tryCommit() {
		try {
	        // Any exception from onAccept makes tryCommit return without committing, and the
	        // exception is not reported.
	        onAccept(new CommitOperation());
		} catch (Exception e) {
			return;
		}
		commit();
	}
	
	public final byte getState()
	{
		return state;
	}

	public final boolean isDirty(){
		// Only state 1 counts as clean, so every other value, including the initial 0, is dirty.
		if(state == 1) return false;
		else return true;
	}

	public final boolean isCommitted(){
		if (state == 3 || state == 4) return true;
		else return false;
	}

	public void readFields(ArchiveReader reader) throws IOException,ParseFormatException,ArchiveException,ValidationException{
		super.readFields(reader);
		// Both bytes are read after the parent's fields, in the same order that writeFields writes
		// them.
		this.state = reader.readByte("DbState");	// NON-NLS
		this.persistentState = reader.readByte("persistentState");	// NON-NLS
	}

	public final void setState(byte state) {
		this.state = state;
	}

	public void writeFields(DataWriter writer) throws IOException,ArchiveException,ValidationException{
		super.writeFields(writer);
		writer.writeByte("DbState",state);	// NON-NLS
		writer.writeByte("persistentState",persistentState);	// NON-NLS
	}

	public void copyFrom(Entity other){
		super.copyFrom(other);
		// Throws ClassCastException if other is not an EntityStateMachine.
		EntityStateMachine source = (EntityStateMachine)other;
		state = source.state;
		persistentState = source.persistentState;
	}

	public Object clone()throws CloneException{
		EntityStateMachine copy=(EntityStateMachine) super.clone();
		copy.state = this.state;
		copy.persistentState = this.persistentState;
		return copy;
	}

	public String getTypeName(){
		return "EntityState";	// NON-NLS
	}
}
