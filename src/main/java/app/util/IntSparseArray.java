package app.util;

/**
 * Sorted int-keyed map kept in two parallel arrays; only the first size slots are live, and
 * removed entries may hold DELETED until gc() compacts them.
 */
public class IntSparseArray<E>
  implements Cloneable{
  /**
   * Marker for a removed value; compared by identity, so no stored value can ever equal it.
   */
  public static final Object DELETED = new Object();
  /**
   * Set when DELETED slots may exist; index-based accessors compact first so positions count only
   * live entries.
   */
  public boolean needsGc = false;
  
  public int[] keys;
  public Object[] values;
  public int size;
  
  public IntSparseArray(){
    this(10);
  }
  
  /**
   * A capacity of 0 shares the empty arrays; the first put then grows them to the size chosen by
   * idealIntArraySize.
   */
  public IntSparseArray(int paramInt)
  {
    if (paramInt == 0)
    {
      this.keys = AlarmScheduler.EMPTY_INTS;
      this.values = AlarmScheduler.EMPTY_OBJECTS;
    }
    else
    {
      paramInt = AlarmScheduler.idealIntArraySize(paramInt);
      this.keys = new int[paramInt];
      this.values = new Object[paramInt];
    }
    this.size = 0;
  }

  /**
   * Appends when the key is larger than the last key, keeping keys sorted without a search; any
   * smaller or equal key goes through insert.
   */
  public void put(int paramInt, E paramE){
    int i = this.size;
    if ((i != 0) && (paramInt <= this.keys[(i - 1)])){
      insert(paramInt, paramE);
      return;
    }
    // Compacting before growing can free enough slots to avoid allocating new arrays.
    if ((this.needsGc) && (this.size >= this.keys.length)) {
      gc();
    }
    if (this.size >= this.keys.length)
    {
      i = AlarmScheduler.idealIntArraySize(this.size + 1);
      int[] arrayOfInt = new int[i];
      Object[] arrayOfObject = new Object[i];
      // Copies the whole old arrays, so the new size must be at least keys.length.
      System.arraycopy(this.keys, 0, arrayOfInt, 0, this.keys.length);
      System.arraycopy(this.values, 0, arrayOfObject, 0, this.values.length);
      this.keys = arrayOfInt;
      this.values = arrayOfObject;
    }
    this.keys[this.size] = paramInt;
    this.values[this.size] = paramE;
    this.size += 1;
  }
  
  @Override
  public IntSparseArray<E> clone(){
    IntSparseArray localIntSparseArray = null;
    try
    {
      localIntSparseArray = (IntSparseArray)super.clone();
      localIntSparseArray.keys = ((int[])this.keys.clone());
      localIntSparseArray.values = ((Object[])this.values.clone());
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      throw new AssertionError(localCloneNotSupportedException);
    }
    return localIntSparseArray;
  }
  
  /**
   * Moves live entries down over DELETED ones, keeping their order, so keys stay sorted. For
   * example, values [a, DELETED, b] become [a, b] with size 2.
   */
  public final void gc(){
    int j = this.size;
    int k = 0;
    int[] arrayOfInt = this.keys;
    Object[] arrayOfObject = this.values;
    int m = 0;
    while (m < j)
    {
      Object localObject = arrayOfObject[m];
      if (localObject != DELETED)
      {
        if (m != k)
        {
          arrayOfInt[k] = arrayOfInt[m];
          arrayOfObject[k] = localObject;
          // Nulls the old slot so the moved value is not referenced twice.
          arrayOfObject[m] = null;
        }
        k++;
      }
      m++;
    }
    this.needsGc = false;
    this.size = k;
  }
  
  public E get(int paramInt){
    return getOrDefault(paramInt, null);
  }
  
  /**
   * Returns the default both when the key is absent and when its slot holds DELETED.
   */
  public E getOrDefault(int paramInt, E paramE){
    paramInt = AlarmScheduler.binarySearch(this.keys, this.size, paramInt);
    if ((paramInt < 0) || (this.values[paramInt] == DELETED)) {
      return paramE;
    }
    return (E)this.values[paramInt];
  }
  
  /**
   * The index is a position among live entries, not a key; compacting first keeps positions
   * consistent with size().
   */
  public int keyAt(int paramInt){
    if (this.needsGc) {
      gc();
    }
    return this.keys[paramInt];
  }
  
  /**
   * Replaces the value of an existing key; otherwise inserts at the sorted position, reusing a
   * DELETED slot there if there is one.
   */
  public void insert(int paramInt, E paramE){
    int i = AlarmScheduler.binarySearch(this.keys, this.size, paramInt);
    if (i >= 0) {
      this.values[i] = paramE;
    } else {
      int j;
      // A negative search result is the bitwise complement of the insertion point.
      i = ~i;
      if ((i >= this.size) || (this.values[i] != DELETED))
      {
        if ((this.needsGc) && (this.size >= this.keys.length))
        {
          gc();
          // gc() shifts entries, so the insertion point found before it is stale and must be
          // searched again.
          i = AlarmScheduler.binarySearch(this.keys, this.size, paramInt);
          j = ~i;
        }
        else {
          j = i;
        }
        if (this.size >= this.keys.length)
        {
          int k = AlarmScheduler.idealIntArraySize(this.size + 1);
          int[] arrayOfInt = new int[k];
          Object[] arrayOfObject = new Object[k];
          System.arraycopy(this.keys, 0, arrayOfInt, 0, this.keys.length);
          System.arraycopy(this.values, 0, arrayOfObject, 0, this.values.length);
          this.keys = arrayOfInt;
          this.values = arrayOfObject;
        }
        // Shifts the tail right by one to open slot j; nothing moves when appending at the end.
        if (this.size - j != 0)
        {
          System.arraycopy(this.keys, j, this.keys, j + 1, this.size - j);
          System.arraycopy(this.values, j, this.values, j + 1, this.size - j);
        }
        this.keys[j] = paramInt;
        this.values[j] = paramE;
        this.size += 1;
      }
      else
      {
        // Reuses the DELETED slot at the insertion point without shifting, since the key still
        // lands in sorted order.
        this.keys[i] = paramInt;
        this.values[i] = paramE;
      }
    }
  }
  
  public int size(){
    if (this.needsGc) {
      gc();
    }
    return this.size;
  }
  
  public E valueAt(int paramInt){
    if (this.needsGc) {
      gc();
    }
    return (E)this.values[paramInt];
  }
  
  @Override
  public String toString(){
    String str = "{}";
    // size() compacts first, so the loop below sees only live entries.
    if (size() <= 0) {
      return str;
    }
    StringBuilder localStringBuilder = new StringBuilder(this.size * 28);
    localStringBuilder.append('{');
    for (int i = 0; i < this.size; i++)
    {
      if (i > 0) {
        localStringBuilder.append(", ");
      }
      localStringBuilder.append(keyAt(i));
      localStringBuilder.append('=');
      Object localObject = valueAt(i);
      // Guards against endless recursion when the map contains itself.
      if (localObject != this) {
        localStringBuilder.append(localObject);
      } else {
        localStringBuilder.append("(this Map)");
      }
    }
    localStringBuilder.append('}');
    return localStringBuilder.toString();
  }
}
