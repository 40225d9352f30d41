/*
 * A linear row made of an optional left-hand variable, a constant and coefficients per
 * SolverVariable kept in a LinearSystem. Helper methods add terms with fixed signs. setVariable
 * solves the row for a chosen variable by dividing the constant and every coefficient by that
 * variable's negated coefficient.
 */
package unnamed;

public class LinearExpression{
public final LinearSystem system;
public float constant = 0;
public SolverVariable variable = null;
public boolean negative = false;

public LinearExpression(DialogHelper set){
	system = new LinearSystem(this, set);
}
/**
 * Weight grows by a factor of 1000 per type, from 1 for type 1 up to 1E12 for type 5; any type
 * outside 2 to 5 gets weight 1.
 */
public void addScaled(SolverVariable solverVariable){
	float strength;
	switch(solverVariable.type){
		default:
		case 1:
			strength = 1;
			break;
		case 2:
			strength = 1000;
			break;
		case 3:
			strength = 1000*1000;
			break;
		case 4:
			strength = 1000*1000*1000;
			break;
		case 5:
			strength = 1E12F;
	}
	this.system.addCoefficient(solverVariable, strength);
}
/**
 * A negative pre flips every sign and stores its absolute value as the constant; e.g. pre = -3
 * gives constant 3 with w - x - y, while pre = 0 leaves the constant unchanged and adds -w + x +
 * y.
 */
public final void addTriple(SolverVariable w, SolverVariable x, SolverVariable y, int pre){
	boolean val = false;
	if(pre != 0){
		if(pre < 0){
			pre *= -1;
			val = true;
		}
		this.constant = pre;
	}
	if(!val){
		this.system.addCoefficient(w, -1);
		this.system.addCoefficient(x, 1);
		this.system.addCoefficient(y, 1);
	}else{
		this.system.addCoefficient(w, 1);
		this.system.addCoefficient(x, -1);
		this.system.addCoefficient(y, -1);
	}
}
/**
 * Same as addTriple, except y always takes the same sign as w.
 */
public final void addAlternateTriple(SolverVariable w, SolverVariable x, SolverVariable y, int pre){
	boolean val = false;
	if(pre != 0){
		if(pre < 0){
			pre *= -1;
			val = true;
		}
		this.constant = pre;
	}
	if(!val){
		this.system.addCoefficient(w, -1);
		this.system.addCoefficient(x, 1);
		this.system.addCoefficient(y, -1);
	}else{
		this.system.addCoefficient(w, 1);
		this.system.addCoefficient(x, -1);
		this.system.addCoefficient(y, 1);
	}
}

/**
 * Only the first printed term shows a bare leading minus, and a row with neither a constant nor a
 * nonzero coefficient prints 0.0 on its right side.
 */
@Override
public final String toString(){
	String str = "";
	str += variable == null ? "0" : "" + variable;
	str += " = ";
	boolean added = false;
	if(constant != 0){
		str += constant;
		added = true;
	}
	int count = this.system.size;
	for(int i = 0; i < count; i++){
		SolverVariable variable = this.system.getVariable(i);
		if(variable == null){
		}else{
			float amount = this.system.getValue(i);
			if(amount == 0){
			}else{
				if(!added){
					if(amount < 0){
						str += "- ";
						amount *= -1;
					}
				}else if(amount > 0){
					str += " + ";
				}else{
					str += " - ";
					amount *= -1;
				}
				if(amount == 1){
					str += "null";
				}else{
					str += amount + " null";
				}
				added = true;
			}
		}
	}
	if(!added){
		str += "0.0";
	}
	return str;
}

/**
 * Any previous variable first gets -1 added back to its coefficient; getCoefficient(variable,
 * true) is then negated into the divisor, so a coefficient of -2 gives amount 2 and halves the
 * constant and all coefficients, while -1 returns early.
 */
public final void setVariable(SolverVariable variable){
	float amount;
	if(this.variable != null){
		this.system.addCoefficient(this.variable, -1);
		this.variable = null;
	}
	float value = this.system.getCoefficient(variable, true);
	amount = -1 * value;
	this.variable = variable;
	if(amount == 1){
		return;
	}
	this.constant /= amount;
	int currentSize = 0;
	int i = this.system.head;
	int d = this.system.size;
	// Walks the system's linked entries from head through next, stopping after size steps.
	while(i != -1 && currentSize < d){
		this.system.coefficients[i] = this.system.coefficients[i]/amount;
		i = this.system.next[i];
		currentSize++;
	}
}

public final void addFromRow(ArrayRow solverVariable, int data){
	SolverVariable variable = solverVariable.getVariable(data);
	this.system.addCoefficient(variable, 1);
	this.system.addCoefficient(solverVariable.getVariable(data), -1);
}
}
