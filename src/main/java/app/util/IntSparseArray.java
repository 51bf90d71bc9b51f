/*
 * Maps int keys to values through two parallel arrays, kept sorted by key over their first size
 * slots, so lookups are binary searches. put appends when the key is larger than every stored key;
 * otherwise it hands off to insert, which replaces an equal key or shifts later entries right.
 * Slots holding the DELETED sentinel count as absent and are squeezed out by gc. size, keyAt and
 * valueAt run gc first whenever needsGc is set.
 */
package app.util;

public class IntSparseArray<E>
  implements Cloneable{
  /**
   * Compared by reference only, so no stored value can be mistaken for it.
   */
  public static final Object DELETED = new Object();
  public boolean needsGc = false;
  
  public int[] keys;
  public Object[] values;
  public int size;
  
  public IntSparseArray(){
    this(10);
  }
  
  public IntSparseArray(int initialCapacity)
  {
    if (initialCapacity == 0)
    {
      // Points at static empty arrays that every zero-capacity instance shares.
      this.keys = ContainerHelpers.EMPTY_INTS;
      this.values = ContainerHelpers.EMPTY_OBJECTS;
    }
    else
    {
      initialCapacity = ContainerHelpers.idealIntArraySize(initialCapacity);
      this.keys = new int[initialCapacity];
      this.values = new Object[initialCapacity];
    }
    this.size = 0;
  }

  public void put(int key, E value){
    int i = this.size;
    // Example: with keys [2, 5], put(7) appends here. put(5) goes to insert and replaces the
    // value, and put(3) goes to insert and shifts 5 right.
    if ((i != 0) && (key <= this.keys[(i - 1)])){
      insert(key, value);
      return;
    }
    // Compacting first may free enough slots that no larger arrays are needed.
    if ((this.needsGc) && (this.size >= this.keys.length)) {
      gc();
    }
    if (this.size >= this.keys.length)
    {
      i = ContainerHelpers.idealIntArraySize(this.size + 1);
      int[] newKeys = new int[i];
      Object[] newValues = new Object[i];
      System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
      System.arraycopy(this.values, 0, newValues, 0, this.values.length);
      this.keys = newKeys;
      this.values = newValues;
    }
    this.keys[this.size] = key;
    this.values[this.size] = value;
    this.size += 1;
  }
  
  @Override
  public IntSparseArray<E> clone(){
    IntSparseArray clone = null;
    try
    {
      clone = (IntSparseArray)super.clone();
      // Copies both arrays so the clone's layout is independent of this one; the stored values
      // themselves are shared.
      clone.keys = this.keys.clone();
      clone.values = this.values.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new AssertionError(e);
    }
    return clone;
  }
  
  public final void gc(){
    int n = this.size;
    int o = 0;
    int[] keys = this.keys;
    Object[] values = this.values;
    int i = 0;
    while (i < n)
    {
      Object val = values[i];
      if (val != DELETED)
      {
        if (i != o)
        {
          keys[o] = keys[i];
          values[o] = val;
          // Example: values [a, DELETED, b] with size 3 become [a, b, null] with size 2. Nulling
          // the vacated slot drops the stale reference.
          values[i] = null;
        }
        o++;
      }
      i++;
    }
    this.needsGc = false;
    this.size = o;
  }
  
  public E get(int key){
    return getOrDefault(key, null);
  }
  
  public E getOrDefault(int key, E defaultValue){
    // Does not run gc. A negative result means the key is absent, and a DELETED slot is treated
    // the same way.
    final int index = ContainerHelpers.binarySearch(this.keys, this.size, key);
    if ((index < 0) || (this.values[index] == DELETED)) {
      return defaultValue;
    }
    return (E)this.values[index];
  }
  
  /**
   * index is a position from 0 to size()-1 in ascending key order, not a key.
   */
  public int keyAt(int index){
    if (this.needsGc) {
      gc();
    }
    return this.keys[index];
  }
  
  public void insert(int key, E value){
    int i = ContainerHelpers.binarySearch(this.keys, this.size, key);
    if (i >= 0) {
      this.values[i] = value;
    } else {
      int j;
      // ~i is the insertion point. With keys [2, 5, 9] and key 6, the search returns ~2, so i
      // becomes 2.
      i = ~i;
      // If the insertion point holds a DELETED slot, the else branch reuses it in place with no
      // shift. Order still holds because that slot lies between the neighbouring keys.
      if ((i >= this.size) || (this.values[i] != DELETED))
      {
        if ((this.needsGc) && (this.size >= this.keys.length))
        {
          gc();
          // gc moves entries, so the insertion point must be searched for again.
          i = ContainerHelpers.binarySearch(this.keys, this.size, key);
          j = ~i;
        }
        else {
          j = i;
        }
        if (this.size >= this.keys.length)
        {
          int k = ContainerHelpers.idealIntArraySize(this.size + 1);
          int[] newKeys = new int[k];
          Object[] newValues = new Object[k];
          System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
          System.arraycopy(this.values, 0, newValues, 0, this.values.length);
          this.keys = newKeys;
          this.values = newValues;
        }
        if (this.size - j != 0)
        {
          // Moves the tail right by one to open slot j.
          System.arraycopy(this.keys, j, this.keys, j + 1, this.size - j);
          System.arraycopy(this.values, j, this.values, j + 1, this.size - j);
        }
        this.keys[j] = key;
        this.values[j] = value;
        this.size += 1;
      }
      else
      {
        this.keys[i] = key;
        this.values[i] = value;
      }
    }
  }
  
  public int size(){
    if (this.needsGc) {
      gc();
    }
    return this.size;
  }
  
  public E valueAt(int index){
    if (this.needsGc) {
      gc();
    }
    return (E)this.values[index];
  }
  
  @Override
  public String toString(){
    String str = "{}";
    if (size() <= 0) {
      return str;
    }
    StringBuilder buffer = new StringBuilder(this.size * 28);
    buffer.append('{');
    for (int i = 0; i < this.size; i++)
    {
      if (i > 0) {
        buffer.append(", ");
      }
      buffer.append(keyAt(i));
      buffer.append('=');
      Object value = valueAt(i);
      // Prints a placeholder when the array contains itself, which avoids endless recursion.
      if (value != this) {
        buffer.append(value);
      } else {
        buffer.append("(this Map)");
      }
    }
    buffer.append('}');
    return buffer.toString();
  }
}
