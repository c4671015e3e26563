/*
 * Named entity with an id, a name, a URL and an owner id, usable as an SIDItem. Only the id can
 * change after construction.
 */
package ru.lanrivo.platon.sespider.data;

import ru.lanrivo.platon.perst.jdbc.SIDItem;

public class SearchEntity implements SIDItem {
  private long id;
  private String name;
  private String url;
  private long ownerId;

  public SearchEntity(long id, String name, String url, long ownerId) {
    this.id = id;
    this.name = name;
    this.url = url;
    this.ownerId = ownerId;
  }
  
  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public final String getName() {
    return name;
  }

  public final String getUrl() {
    return url;
  }

  public final long getOwnerId() {
    return ownerId;
  }
  
  @Override
  public String toString() {
    // A name "a" with URL "b" prints as a (b), and a null field prints as "null".
    return name + " (" + url + ')';
  }
}
