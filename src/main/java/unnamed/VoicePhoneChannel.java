/*
 * A TelephoneChannel that differs only in its archive type name.
 */
package unnamed;

public final class VoicePhoneChannel extends TelephoneChannel
{
	public final String getTypeName()
	{
		return ("VoicePhoneChannel");
	}
}
