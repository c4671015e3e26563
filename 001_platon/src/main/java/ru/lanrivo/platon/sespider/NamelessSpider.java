/*
 * A spider whose host name is assigned after construction through setName.
 */
package ru.lanrivo.platon.sespider;

public interface NamelessSpider extends Spider {

    void setName(String name);

}
