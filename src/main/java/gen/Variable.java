/*
 * Names a variable by a string. Two variables are equal when their names match, and print adds a
 * leading space.
 */
package gen;

import java.util.Objects;

public class Variable {
    public String name;

    public Variable(String name) {
        this.name = name;
    }

    public boolean equals(Object o) { return o instanceof Variable v && Objects.equals(name, v.name); }

    public int hashCode() { return Objects.hashCode(name); }

    public String print() { return " " + name; }
}
