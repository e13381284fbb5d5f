/*
 * Mutable holder for one int whose value field is read and reassigned in place.
 */
package jet.server.schedule;

class Int {

  int value;
  
  Int(int num) {
    value = num;
  }
}
