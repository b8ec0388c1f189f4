/*
 * Kinds of contact data. TEL is the only value, and each PhoneNumberFormat carries one as its
 * kind.
 */
package app.contact;

/**
 * 联系方式种类
 */
public enum ContactKind {
    TEL
}
