/*
 * Mutable pair whose equals and hashCode combine both fields.
 */
package app.device;

public class Pair<F, S> {
  public F first;
  public S second;

  public Pair(F first, S second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (!(o instanceof Pair)) {
      return false;
    }

    Pair<F, S> p;
    try {
      p = (Pair<F, S>) o;
    } catch (ClassCastException e) {
      return false;
    }

    // Fields are compared with equals, so equal but distinct objects match; both fields must be
    // non-null here and in hashCode.
    return this.first.equals(p.first) && this.second.equals(p.second);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + first.hashCode();
    result = 31 * result + second.hashCode();
    return result;
  }
}
