/*
 * Type codes as they appear in the stream's type byte, matched in readData.
 */
package ru.lanrivo.platon.sol;

public interface SolTypes {
    int NUMBER = 0;
    int BOOLEAN = 1;
    int STRING = 2;
    int OBJECT = 3;
    int NULL = 5;
    int UNDEFINED = 6;
    int ARRAY = 8;
    int RAW_ARRAY = 10;
    int DATE = 11;
    int XML = 15;
    int CUSTOM_CLASS = 16;
}
