/*
 * Declares a final class whose body is empty, with no members.
 */
package ru.lanrivo.platon.sespider.data.dao;

public final class PurgeHelper {

}
