/*
 * Holds a phone contact's prefix, name and number, tagged ContactKind.TEL through the superclass
 * constructor, and formats a display string.
 */
package app.contact;

/*
* 电话联系人
*/
public final class PhoneContact extends PhoneNumberFormat {
    public final String prefix;
    public final String name;
    public final String number;

    public PhoneContact(String prefix, String name, String number) {
        super(ContactKind.TEL);
        this.prefix = prefix;
        this.name = name;
        this.number = number;
    }

    @Override
    public String format() {
        // Only prefix and number go into the text, in that order; the name is stored but left out
        // of format().
        StringBuilder builder = new StringBuilder(20);
        appendPart(prefix, builder);
        appendPart(number, builder);
        return builder.toString();
    }

    public String getPrefix() {
        return prefix;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
