/*
 * Creates entities for the people archive from an input source. It first asks JuveArchive, then
 * maps the source's type name to a new entity, passing the source to the constructors that accept
 * it. Entities created here have their keys recorded via updateKeysFrom.
 */
package unnamed;

public class PeopleArchiveFactory extends JuveArchive {

	protected void registerDefaults() {
		super.registerDefaults( );
	}

	public final Object createEntity(InputSource src) {
		Object res = super.createEntity( src );
		// An entity built by the superclass is returned at once and does not go through
		// updateKeysFrom below.
		if( res != null ) return res;
		String type = src.getTypeName( );
		// An unmatched type name leaves res null, and null is returned.
		if(  "Timestamp".equals(type) ) res = new TimeRecord( );
		else if( "StandardEntityVector".equals(type) ) res = new StandardEntityVector(src);
		else if( "EntitiesHashtable".equals(type) ) res = new EntityTable(src);
		else if( "AttributesHashtable".equals(type) ) res = new AttributesHashtable(src);
		else if( "TermVector".equals(type) ) res = new TermVector(src);
		else if( "TimestampPeriod".equals(type)) res = new TimestampPeriod( );
		else if( "EmailAddress".equals(type) ) res = new EmailAddressAttr( src );
		else if( "EmailAddressVector".equals(type) ) res = new EmailAddressVector( src );
		else if( "Term".equals(type) ) res = new Term( src );  
		else if( "TermVector".equals(type) ) res = new TermVector( src );
		else if( "StandardTermVector".equals(type) ) res = new StandardTermVector( src );
		else if( "UrlTerm".equals(type) ) res = new UrlTerm( src );
		else if( "UrlTermVector".equals(type) ) res = new UrlTermVector( src );
		// Every type created above must be an AttributeSet, or this cast throws
		// ClassCastException.
		if( res != null ) updateKeysFrom( (AttributeSet) res );
		return res;
	}

	public String getTypeName( ) {
		return "PeopleArchive";
	}

}
