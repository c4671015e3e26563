/*
 * An empty final class that declares no fields or methods.
 */
package ru.lanrivo.platon.sespider.relationchecker.ui;

public final class Defaults {

    
    
}
