package admin.hidden;

import edu.neu.ccs.demeterf.demfgen.lib.List;

import gen.Assignment;
import gen.Constraint;
import gen.Literal;
import gen.Quality;
import gen.RawMaterial;
import gen.RawMaterialInstance;
import gen.Relation;
import gen.Variable;

/**
 * A relation is the truth table of its constraint's three variables: row x0 + 2*x1 + 4*x2 is bit
 * number row of the relation number.
 */
public class ComputeQuality {

	/**
	 * Sets the literal's variable to its value in every constraint: new row j reads old row j with
	 * the variable's position bits set to the value. The variables and the secret stay.
	 */
	public static RawMaterial reduce(RawMaterial rm, final Literal lit) {
		List<Constraint> cs = rm.instance.cs.map(new List.Map<Constraint, Constraint>() {
			public Constraint map(Constraint c) {
				int mask = 0, pos = 0, rel = 0;
				for (Variable v : c.vs) {
					if (v.equals(lit.var)) {
						mask |= 1 << pos;
					}
					pos++;
				}
				for (int row = 0; row < 8; row++) {
					int from = lit.value ? (row | mask) : (row & ~mask);
					rel |= ((c.r.v >> from) & 1) << row;
				}
				return new Constraint(c.w, new Relation(rel), c.vs);
			}
		});
		return new RawMaterial(new RawMaterialInstance(cs, rm.instance.secret));
	}

	/**
	 * The weight of the constraints the assignment satisfies over the total weight, 0 with no weight.
	 * Variables the assignment leaves out count as 0.
	 */
	public static Quality quality(RawMaterial rm, Assignment a) {
		double total = 0, satisfied = 0;
		for (Constraint c : rm.instance.cs) {
			int row = 0, pos = 0;
			for (Variable v : c.vs) {
				if (value(a, v)) {
					row |= 1 << pos;
				}
				pos++;
			}
			total += c.w.v;
			if (((c.r.v >> row) & 1) == 1) {
				satisfied += c.w.v;
			}
		}
		return new Quality(total == 0 ? 0 : satisfied / total);
	}

	static boolean value(Assignment a, final Variable v) {
		Literal lit = a.literals.find(new List.Pred<Literal>() {
			public boolean huh(Literal l) {
				return l.var.equals(v);
			}
		});
		return lit != null && lit.value;
	}
}
