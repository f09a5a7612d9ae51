/*
 * Value object holding a page id, a block and an rSeat, any of which may be null. Equality and
 * hashing compare the three fields null-safely, so two instances with the same strings behave as
 * the same map key.
 */
package app.statistic;

import java.util.Objects;

public final class SourceInfo {
  private String pageId;
  private String block;
  private String rSeat;

  public SourceInfo(String pageId, String block, String rSeat) {
    this.pageId = pageId;
    this.block = block;
    this.rSeat = rSeat;
  }

  public final String getBlock() {
    return this.block;
  }

  public final String getPageId() {
    return this.pageId;
  }

  public final String getRSeat() {
    return this.rSeat;

  }

  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof SourceInfo) {
        SourceInfo other = (SourceInfo) o;
        if (Objects.equals(this.pageId, other.pageId) && Objects.equals(this.block, other.block) && Objects
            .equals(this.rSeat, other.rSeat)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public int hashCode() {
    String value = this.pageId;
    // Standard 31-multiplier hash with null counted as 0. For example, pageId "a" with both other
    // fields null gives (97 * 31 + 0) * 31 + 0 = 93217.
    int result = (value != null ? value.hashCode() : 0) * 31;
    value = this.block;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.rSeat;
    return result + (value != null ? value.hashCode() : 0);
  }

  public String toString() {
    return "SourceInfo(pageId=" + this.pageId + ", block=" + this.block + ", rSeat=" + this.rSeat
        + ")";
  }
}
